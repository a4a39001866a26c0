/*
 * Swaps a content view for an inflated status-message layout at the same position in its parent,
 * and swaps it back. The constructor records the parent and the view's child index once. Each show
 * method first calls addView, which removes any earlier message view, hides the content and
 * inserts the message layout at that index, then fills its image, texts and callback. hideMessage
 * reverses this by showing the content again and removing the message view. Preset statuses take
 * their resource ids from EStatus; custom ones take their values from a StatusMessage.
 */
package com.zeus.zcommon.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zeus.zcommon.R;
import com.zeus.zcommon.widget.CustomMessageLayout;

public class StatusHandler {

	private Context mContext;
	private ViewGroup mParentContainer;
	private View mViewContainer;
	private int mChildIndex;
	private View mReplacementView;
	private CustomMessageLayout customMessageLayout;

	/**
	 * Each preset bundles the resource ids for the drawable, title, message and button label used
	 * by showStatusMessage.
	 */
	public enum EStatus {

		NO_CONNECTION
				(false, R.drawable.zcommon_ic_no_internet, 0,
						R.string.zcommon_no_connection_title, R.string.zcommon_no_connection_message, R.string.zcommon_retry_label),
		NO_DATA
				(false, R.drawable.zcommon_ic_no_data, 0,
						R.string.zcommon_no_data_title, R.string.zcommon_no_data_message, R.string.zcommon_retry_label),
		ERROR
				(false, R.drawable.zcommon_ic_error, 0,
						R.string.zcommon_general_error_title, R.string.zcommon_general_error_message, R.string.zcommon_retry_label);

		public boolean rotate;
		public int tint;

		public int drawable, btnText, title, message;

		EStatus(boolean rotate, int drawable, int tint, int title, int message, int btnText) {
			this.rotate = rotate;
			this.tint = tint;

			this.drawable = drawable;
			this.btnText = btnText;

			this.title = title;
			this.message = message;
		}

		/**
		 * Compares ordinals, so it is true only for the same constant.
		 */
		public boolean is(EStatus type) {
			return type.ordinal() == ordinal();
		}
	}

	public StatusHandler(Context context, View viewContainer) {
		this.mContext = context;
		this.mViewContainer = viewContainer;
		init();
	}

	/**
	 * The context must be an Activity and the content view must already have a parent, since both
	 * are cast or dereferenced here; the index captured now is reused by every later show.
	 */
	private void init() {
		mParentContainer = (ViewGroup) mViewContainer.getParent();
		// Inflating against the parent gives matching layout params, while attachToRoot false
		// keeps the view detached until addView inserts it.
		mReplacementView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.status_message_layout, mParentContainer, false);
		customMessageLayout = (CustomMessageLayout) mReplacementView;
		mChildIndex = mParentContainer.indexOfChild(mViewContainer);
	}

	public void showStatusMessage(EStatus message, FlowControl.Next callback) {
		addView();
		customMessageLayout.setImage(message.drawable);
		customMessageLayout.setTitle(mContext.getString(message.title));
		customMessageLayout.setMessage(mContext.getString(message.message));
		customMessageLayout.setBtnText(mContext.getString(message.btnText));
		customMessageLayout.setCallback(callback);
	}

	public void showCustomStatusMessage(StatusMessage message, FlowControl.Next callback) {
		addView();
		customMessageLayout.setImage(message.getDrawable());
		customMessageLayout.setTitle(message.getTitle());
		customMessageLayout.setMessage(message.getMessage());
		customMessageLayout.setCallback(callback);

		// The label is set only when Validator.isString accepts it; otherwise whatever label the
		// layout already shows stays.
		if(Validator.isString(message.getButtonText()))
			customMessageLayout.setBtnText(message.getButtonText());
	}

	public void showCustomStatusMessageWithTwoButtons(StatusMessage message, FlowControl.CustomNext callback) {
		addView();
		customMessageLayout.setImage(message.getDrawable());
		customMessageLayout.setTitle(message.getTitle());
		customMessageLayout.setMessage(message.getMessage());
		customMessageLayout.setCustomCallback(callback);

		customMessageLayout.setBtnText(message.getButtonText());
		customMessageLayout.setBtnCustomText(message.getCustomButtonText());
	}

	private void addView(){
		// Detaching first lets a show method run again while a message is up, because
		// ViewGroup.addView throws for a child that already has a parent.
		removeReplacementview();
		mViewContainer.setVisibility(View.GONE);
		// Inserting at the saved index puts the message where the hidden content sat among its
		// siblings.
		mParentContainer.addView(mReplacementView, mChildIndex);
		customMessageLayout = (CustomMessageLayout) mReplacementView;
	}

	private void removeReplacementview() {
		if(mReplacementView.getParent() != null)
			mParentContainer.removeView(mReplacementView);
	}

	/**
	 * Restores the content view's visibility and detaches the message view from the parent.
	 */
	public void hideMessage(){
		if(mParentContainer!=null){
			mViewContainer.setVisibility(View.VISIBLE);
			mParentContainer.removeView(mReplacementView);
		}
	}
}
