package net.minecraft;

/** Stand-in for Minecraft's ButtonWidget: a label and what a press does. */
public class class_4185 extends class_339 {
    private final class_2561 message;
    private final class_4241 action;

    private class_4185(class_2561 message, class_4241 action) {
        this.message = message;
        this.action = action;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 action) {
        return new class_7840(message, action);
    }

    /** A press runs the action when the button is active. */
    public void press() {
        if (field_22763) action.onPress(this);
    }

    @Override
    public String toString() {
        return "button \"" + message.getString() + "\"" + (field_22763 ? "" : " inactive");
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static final class class_7840 {
        private final class_2561 message;
        private final class_4241 action;

        private class_7840(class_2561 message, class_4241 action) {
            this.message = message;
            this.action = action;
        }

        /**
         * Position and size are ignored; the built button keeps only its label and action.
         */
        public class_7840 method_46433(int x, int y) {
            return this;
        }

        public class_7840 method_46437(int width, int height) {
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, action);
        }
    }
}
