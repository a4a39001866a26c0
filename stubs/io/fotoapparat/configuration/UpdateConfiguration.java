/*
 * Stand-in for the Fotoapparat camera library (a library over a camera device, not served on
 * Maven Central): only the members that ZCommonPhotoCameraActivity calls. See README.md.
 */
package io.fotoapparat.configuration;

import io.fotoapparat.parameter.Flash;
import kotlin.jvm.functions.Function1;

public class UpdateConfiguration {

    public final Function1<Iterable<Flash>, Flash> flash;

    private UpdateConfiguration(Function1<Iterable<Flash>, Flash> flash) {
        this.flash = flash;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Function1<Iterable<Flash>, Flash> flash;

        public Builder flash(Function1<Iterable<Flash>, Flash> selector) {
            flash = selector;
            return this;
        }

        public UpdateConfiguration build() {
            return new UpdateConfiguration(flash);
        }
    }
}
