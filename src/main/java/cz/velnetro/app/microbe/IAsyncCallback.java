package cz.velnetro.app.microbe;

/**
 * workToDo does the work, and onComplete is called once it is done.
 */
public interface IAsyncCallback {
    // The work to be done
    void workToDo();

    // Called once the work is done
    void onComplete();
}
