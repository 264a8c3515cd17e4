package app.provisioning;

public abstract class TemplateUtil {
    public static final java.util.List SUPPORTED_PLACEHOLDERS = O0.g_2.u0(new java.lang.String[]{"{DEVICE_SERIAL}", "{DEVICE_MODEL}"});
    public static final i1.f_2 namePattern = new i1.f_2("^[A-Za-z0-9_.\\-]{1,64}$");
    public static final kotlin.text.Regex PLACEHOLDER_PATTERN = new kotlin.text.Regex("\\{[A-Z_]+\\}");

    // Replaces every character outside [A-Za-z0-9_.-] with '-'.
    public static String sanitize(String value) {
        java.util.regex.Pattern compile = java.util.regex.Pattern.compile("[^A-Za-z0-9_.\\-]");
        b1.j_2.d(compile, "compile(...)");
        java.lang.String replaceAll = compile.matcher(value).replaceAll("-");
        b1.j_2.d(replaceAll, "replaceAll(...)");
        // Each rejected character becomes a single '-', so "UNKNOWN" appears only for empty input.
        // For example, "SM-A515F/DS" becomes "SM-A515F-DS".
        return replaceAll.length() == 0 ? "UNKNOWN" : replaceAll;
    }

    /**
     * Serial and model go through sanitize first, so neither can insert '{' or '}'. A null serial
     * or model throws from the matcher.
     */
    public static java.lang.String fillTemplate(java.lang.String template, java.lang.String serial, java.lang.String model) {
        b1.j_2.e(template, "template");
        return i1.p_2.V(i1.p_2.V(template, "{DEVICE_SERIAL}", sanitize(serial)), "{DEVICE_MODEL}", sanitize(model));
    }
}
