/*
 * Empty abstract AppCompatActivity base, which ZCommonFileOpenActivity extends.
 */
package com.zeus.zcommon.root;

import androidx.appcompat.app.AppCompatActivity;

abstract public class ZCommonBaseActivity extends AppCompatActivity {
}
