/*
 * Stand-in for the Fotoapparat camera library (a library over a camera device, not served on
 * Maven Central): only the members that ZCommonPhotoCameraActivity calls. See README.md.
 */
package io.fotoapparat.configuration;

import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.Resolution;
import kotlin.jvm.functions.Function1;

public class CameraConfiguration {

    public final Function1<Iterable<Resolution>, Resolution> photoResolution;
    public final Function1<Iterable<FocusMode>, FocusMode> focusMode;
    public final Function1<Iterable<Integer>, Integer> sensorSensitivity;

    private CameraConfiguration(Builder builder) {
        photoResolution = builder.photoResolution;
        focusMode = builder.focusMode;
        sensorSensitivity = builder.sensorSensitivity;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A selector left unset on this builder stays null, unlike Fotoapparat, whose builder starts
     * from a default configuration with a selector for each setting.
     */
    public static class Builder {
        private Function1<Iterable<Resolution>, Resolution> photoResolution;
        private Function1<Iterable<FocusMode>, FocusMode> focusMode;
        private Function1<Iterable<Integer>, Integer> sensorSensitivity;

        public Builder photoResolution(Function1<Iterable<Resolution>, Resolution> selector) {
            photoResolution = selector;
            return this;
        }

        public Builder focusMode(Function1<Iterable<FocusMode>, FocusMode> selector) {
            focusMode = selector;
            return this;
        }

        public Builder sensorSensitivity(Function1<Iterable<Integer>, Integer> selector) {
            sensorSensitivity = selector;
            return this;
        }

        public CameraConfiguration build() {
            return new CameraConfiguration(this);
        }
    }
}
