// Stands for Material's BottomSheetBehavior.StateSettlingTracker (private there, so nothing can be handed on):
// b = targetState, c = isContinueSettlingRunnablePosted, e = the owning BottomSheetBehavior,
// a(int) = continueSettlingToState.
package I0;

public abstract class e {
    public int b;
    public boolean c;
    public Object e;

    public abstract void a(int targetState);
}
