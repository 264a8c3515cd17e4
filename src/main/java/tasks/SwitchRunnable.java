package tasks;

import audio2.ScoController;

/** One merged Runnable, its job chosen by kind. Kind 12: re-check the Bluetooth SCO route (ScoController.refresh). */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12:
                ((ScoController) this.target).refresh();
                return;
            default:
                throw new UnsupportedOperationException("SwitchRunnable kind " + this.kind);
        }
    }
}
