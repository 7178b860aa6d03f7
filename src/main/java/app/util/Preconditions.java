package app.util;

public class Preconditions {
    public static void checkState(boolean state) {
        if (!state) throw new IllegalStateException();
    }
}
