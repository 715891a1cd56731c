/*
 * Activity that hosts the challenge screen: it loads a TransactionContext from the intent or saved
 * state, applies its colors and secure-window flag, and hands control to a ChallengePresenter that
 * swaps fragments into fragment_container. Every touch event passes through a TouchTimingsRecorder
 * before normal dispatch. Each lifecycle callback is forwarded to a ScreenLifecycle helper, and
 * pause and resume also reach the recorder. The context's ChallengeUiHelper must be attached
 * before the presenter is built and before super.onCreate runs. onSaveInstanceState writes back
 * the transaction and the current fragment state for the restore path.
 */
package com.brirara.android;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.TimeUnit;

import org.emvco.threeds.core.ui.ButtonType;

public class ChallengeActivity
        extends
            TransactionActivityBase
        implements
            ScreenLifecycle.Owner
{

    /**
     * Shortest time the challenge screen stays up; scheduleDelayedAction waits out whatever part
     * of this second has not passed since the presenter's start time.
     */
    static final long MIN_DISPLAY_MILLIS = TimeUnit.SECONDS.toMillis(1);


    private static final String TAG = ChallengeActivity.class.getSimpleName();

    ChallengePresenter presenter;

    private TouchTimingsRecorder challengeView;
    private final ScreenLifecycle lifecycleHelper = new ScreenLifecycle(this);
    private ProgressBar progressBar;
    Button cancelButton;


    void showFragment(final BaseChallengeFragment fragment) {
        Log.d(TAG, "Opening fragment: " + fragment.getClass().getSimpleName());
        final androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    TextView getTitleView() {
        // Relies on the toolbar's first child being the title TextView; the cast fails if the
        // layout puts something else first.
        return (TextView) ((Toolbar) findViewById(R.id.toolbar)).getChildAt(0);
    }

    TouchTimingsRecorder getChallengeView() {
        return challengeView;
    }

    @Override
    public void showContent() {
        setContentView(R.layout.activity_challenge);
    }

    void postToUiThread() {
        runOnUiThread(new ShowChallengeRunnable(this));
    }

    void scheduleDelayedAction() {
        // Example: a start of 10000 ms and a current time of 10400 ms give 10000 + 1000 - 10400 =
        // 600 ms of delay. If more than a second has passed, the negative result is clamped to 0
        // and the runnable posts at once.
        long remainingTime = presenter.getStartTime() + MIN_DISPLAY_MILLIS - System.currentTimeMillis();
        final long delayMillis = remainingTime < 0 ? 0 : remainingTime;

        new Handler(getMainLooper()).postDelayed(new ChallengeUiRunnable(this), delayMillis);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recording runs before the event reaches any view, so touches that views consume are
        // recorded too.
        challengeView.record(event);
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onBackPressed() {
        // Back does not close the activity directly; the presenter cancels the challenge and
        // decides what follows.
        presenter.cancelChallenge();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "Challenge activity onCreate called");
        challengeView = new TouchTimingsRecorder(getApplicationContext(),
                (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), true);

        // -----------------------------------------------------------------------
        // Resetting uSDK default settings.
        // -----------------------------------------------------------------------
        getSupportActionBar().setTitle(R.string.challenge_title); // Resetting default title
        TransactionContext transaction = null;

        // A fresh launch reads the context from the intent, and a recreated activity reads the
        // copy onSaveInstanceState stored under the same key; either way it is used without a null
        // check.
        if (savedInstanceState == null) {
            transaction = (TransactionContext) getIntent().getExtras().get("transactionContext");
        } else {
            transaction = (TransactionContext) savedInstanceState.get("transactionContext");
        }

        // A non-null value is used as a color int for the action bar background; null keeps the
        // default.
        if (transaction.getMaxTimeout() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(transaction.getMaxTimeout()));
        }

        if (transaction.getTimeoutSeconds() != null) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(transaction.getTimeoutSeconds());
        }

        // The UI helper must be attached here, because every later getChallengeParams call,
        // including those made by the presenter, reads it.
        transaction.setChallengeParams(new ChallengeUiHelper(this, transaction.getCryptoContext()));
		
		transaction.getChallengeParams().onActivityReady(this);

        if (transaction.isChallengeRequested()) {
            // FLAG_SECURE blocks screenshots and blanks the window in the recent-apps list while a
            // challenge is requested.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // -----------------------------------------------------------------------

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        presenter = new ChallengePresenter(this, transaction);

        transaction.getChallengeParams().onActivityReady(this);
        transaction.getChallengeParams().applyTheme(this);

        // On restore, super.onCreate gets the saved bundle only if the presenter restored its
        // challenge; otherwise it gets null, so the fragment manager does not recreate the old
        // fragments.
        if (savedInstanceState == null) {
            super.onCreate(savedInstanceState);
            presenter.continueChallenge();
        } else {
            if (presenter.restoreChallenge()) {
                super.onCreate(savedInstanceState);
            } else {
                super.onCreate(null);
            }
        }

        lifecycleHelper.onCreated(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        // Inflate menu to add items to action bar if it is present.
        inflater.inflate(R.menu.challenge_menu, menu);

        MenuItem cancelMenuItem = menu.findItem(R.id.cancel_button);
        // The menu's action view must be a Button. Its text color starts as the title's color, so
        // both match unless overridden below.
        cancelButton = (Button) cancelMenuItem.getActionView();
        cancelButton.setText(R.string.cancel);
        cancelButton.setBackgroundColor(Color.TRANSPARENT);
        cancelButton.setTextColor(getTitleView().getCurrentTextColor());

        TransactionContext t = presenter.getTransaction();
        // A non-null value recolors both the title and the cancel button; configureButton and
        // applyTheme run after this, so their settings win over this color.
        if (t.getMaxRetries() != null) {
            getTitleView().setTextColor(t.getMaxRetries()); // Title color
            cancelButton.setTextColor(t.getMaxRetries()); // Cancel button color
        }

        t.getChallengeParams().configureButton(cancelButton, ButtonType.CANCEL);
        t.getChallengeParams().applyTheme(this);

        cancelButton.setOnClickListener(new ChallengeClickListener(this));

        return true;
    }


    @Override
    public void onDestroy() {
        lifecycleHelper.onDestroyed();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        lifecycleHelper.onPaused();
        // The recorder is paused here and resumed in onResume, keeping it in step with the
        // activity's visible state.
        challengeView.pause();
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        lifecycleHelper.onRestarted();

    }


    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.onResumed();
        challengeView.resume();
    }

    @Override
    public void onStop() {
        lifecycleHelper.onStopped();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key onCreate reads back, so a recreated activity gets the same
        // transaction; fragment state is saved only when the presenter has a current fragment.
        outState.putSerializable("transactionContext", presenter.getTransaction());
        if (presenter.getCurrentUi() != null) {
            outState.putParcelable("fragmentSavedState", getSupportFragmentManager().saveFragmentInstanceState(presenter.getCurrentUi()));
        }
    }

}
