package cz.velnetro.app.microbe;

import android.os.AsyncTask;

/**
 * Runs the callbacks' workToDo off the UI thread, then their onComplete on it.
 */
public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Void, IAsyncCallback[]> {

	@Override
	protected IAsyncCallback[] doInBackground(final IAsyncCallback... params) {
		for (final IAsyncCallback callback : params) {
			callback.workToDo();
		}
		return params;
	}

	@Override
	protected void onPostExecute(final IAsyncCallback[] result) {
		for (final IAsyncCallback callback : result) {
			callback.onComplete();
		}
	}
}
