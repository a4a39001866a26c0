/*
 * Stand-in for the Fotoapparat camera library (a library over a camera device, not served on
 * Maven Central): only the members that ZCommonPhotoCameraActivity calls. See README.md.
 */
package io.fotoapparat;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;
import kotlin.jvm.functions.Function1;

/**
 * The device is a back and a front lens with a torch; a picture is a plain frame of the
 * configured photo resolution.
 */
public class Fotoapparat {

    private static final List<LensPosition> LENSES = Arrays.asList(LensPosition.BACK, LensPosition.FRONT);
    private static final List<Flash> FLASHES = Arrays.asList(Flash.OFF, Flash.TORCH);
    private static final List<Resolution> RESOLUTIONS = Arrays.asList(
            new Resolution(320, 240), new Resolution(640, 360), new Resolution(640, 480));

    private LensPosition lensPosition = LensPosition.BACK;
    private Flash flash = Flash.OFF;
    private Resolution resolution = RESOLUTIONS.get(0);

    private Fotoapparat() {
    }

    public static Builder with(Context context) {
        return new Builder();
    }

    /** The stand-in has no preview to start. */
    public void start() {
    }

    public void stop() {
    }

    public boolean isAvailable(Function1<Iterable<LensPosition>, LensPosition> selector) {
        return selector.invoke(LENSES) != null;
    }

    public void switchTo(Function1<Iterable<LensPosition>, LensPosition> selector, CameraConfiguration configuration) {
        LensPosition selected = selector.invoke(LENSES);
        if (selected != null)
            lensPosition = selected;
        updateConfiguration(configuration);
    }

    public void updateConfiguration(CameraConfiguration configuration) {
        Resolution selected = configuration.photoResolution.invoke(RESOLUTIONS);
        if (selected != null)
            resolution = selected;
    }

    public void updateConfiguration(UpdateConfiguration configuration) {
        Flash selected = configuration.flash.invoke(FLASHES);
        if (selected != null)
            flash = selected;
    }

    public PhotoResult takePicture() {
        return new PhotoResult(resolution);
    }

    public static class Builder {

        public Builder focusView(FocusView focusView) {
            return this;
        }

        public Builder into(CameraView cameraView) {
            return this;
        }

        public Fotoapparat build() {
            return new Fotoapparat();
        }
    }
}
