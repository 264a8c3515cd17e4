/*
 * Fills the two device placeholders in a template with sanitized serial and model values, so only
 * characters from a fixed safe set reach the result.
 */
package app.provisioning;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class TemplateUtil {
    public static final java.util.List SUPPORTED_PLACEHOLDERS = ArraysKt.asList(new java.lang.String[]{"{DEVICE_SERIAL}", "{DEVICE_MODEL}"});
    public static final kotlin.text.Regex namePattern = new kotlin.text.Regex("^[A-Za-z0-9_.\\-]{1,64}$");
    public static final kotlin.text.Regex PLACEHOLDER_PATTERN = new kotlin.text.Regex("\\{[A-Z_]+\\}");

    // Replaces every character outside [A-Za-z0-9_.-] with '-'.
    public static String sanitize(String value) {
        java.util.regex.Pattern compile = java.util.regex.Pattern.compile("[^A-Za-z0-9_.\\-]");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        java.lang.String replaceAll = compile.matcher(value).replaceAll("-");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        // Each character outside the set becomes one '-', so UNKNOWN comes back only for empty
        // input; "SM A5#" becomes "SM-A5-".
        return replaceAll.length() == 0 ? "UNKNOWN" : replaceAll;
    }

    public static java.lang.String fillTemplate(java.lang.String template, java.lang.String serial, java.lang.String model) {
        Intrinsics.checkNotNullParameter(template, "template");
        // Replaces every {DEVICE_SERIAL} first, then every {DEVICE_MODEL}, literally and
        // case-sensitively. A sanitized serial holds no braces, so the first pass cannot create a
        // new model placeholder.
        return StringsKt.replace(StringsKt.replace(template, "{DEVICE_SERIAL}", sanitize(serial), false), "{DEVICE_MODEL}", sanitize(model), false);
    }
}
