package app.permission;

public final class ThemeAttrs {

    // Theme attribute resource ids
    public static final int[] themeAttrs = {
            2130968866,
            2130968870,
    };
}
