package unnamed;

public abstract class ThemeIds {
    public static final int AppTheme_Premium_Legacy = StyleIds.AppTheme_Premium_Legacy;
}
