package com.garritro.core.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.garritro.core.BaseRelativeLayoutComponent;
import com.garritro.core.IOnFinishedListener;
import com.garritro.core.NetworkUtilities;
import com.garritro.core.R;

/**
 * Shows a "No Internet connection" message. Once polling is started, it checks the network every
 * two seconds on the main thread and tells its listener, once, when a connection is back.
 */
public class NoInternetComponent extends BaseRelativeLayoutComponent {
    private static final long POLLING_INTERVAL_MILLISECONDS = 2000;
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final Runnable _pollRunnable = this::pollForInternetConnection;
    private IOnFinishedListener _listener;

    public NoInternetComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initialize(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_no_internet, this, true);
    }

    /**
     * Called on the main thread once the network is connected again.
     */
    public void setListener(IOnFinishedListener listener) {
        _listener = listener;
    }

    /**
     * Starting again while already polling restarts the wait rather than adding a second poll.
     */
    public void startPollingForInternetConnection() {
        _handler.removeCallbacks(_pollRunnable);
        _handler.postDelayed(_pollRunnable, POLLING_INTERVAL_MILLISECONDS);
    }

    private void pollForInternetConnection() {
        if (!NetworkUtilities.isNetworkConnected(getContext())) {
            _handler.postDelayed(_pollRunnable, POLLING_INTERVAL_MILLISECONDS);
        } else if (_listener != null) {
            _listener.onFinished();
        }
    }
}
