/*
 * Single-argument function over a template string, with two behaviours set by mode. Mode 0 parses
 * license text against the template and turns the result into a SuccessState or a FailedState. Any
 * other mode cuts one piece out of the template for a given index range.
 */
package app.provisioning;

import app.license.AppUtils;

// mode 0: teks lisensi -> state hasil; mode 1: rentang indeks -> potongan template
public final class TemplateMapper extends b1.k_2 implements a1.l_2 {
    public final String template;
    public final int mode;

    public TemplateMapper(String template, int mode) {
        super(1);
        this.mode = mode;
        this.template = template;
    }

    public final Object invoke(Object arg) {

        switch (this.mode) {
            case 0: {
                String teks = (String) arg;
                b1.j_2.e(teks, "teks");
                // Only ProvisionedUnit and ProvisioningFailure results are mapped, and any other
                // result type throws. The device code is not carried into SuccessState.
                AppUtils result = AppUtils.parseLicense(teks, template);
                if (result instanceof ProvisionedUnit) {
                    ProvisionedUnit unit = (ProvisionedUnit) result;
                    return new SuccessState(unit.provisioningJson, unit.unitName);
                }
                if (result instanceof ProvisioningFailure) {
                    ProvisioningFailure failure = (ProvisioningFailure) result;
                    return new FailedState(failure.reason);
                }
                throw new A1.P_2();
            }
            default:
                f1.a_2 match = (f1.c_2) arg;
                b1.j_2.e(match, "it");
                // The range is inclusive at both ends, so c + 1 supplies the exclusive end that
                // subSequence expects. For example, b = 2 and c = 4 on the template abcdefg give
                // cde.
                return template.subSequence(match.b, match.c + 1).toString();
        }

    }
}
