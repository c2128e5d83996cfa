/*
 * Wraps a model-specific interpreter of type T around the active on-device model and keeps it
 * current. The constructor registers the model, takes the active copy from the model manager, and
 * creates a download manager. When that manager reports a download, its listener reads the saved
 * model from preferences and passes it to checkRefreshInterpreter. Subclasses supply the
 * interpreter and decide whether to rebuild it, for example with isModelVersionChanged.
 */
package ai.fritz.core;

import ai.fritz.core.exceptions.FritzModelNotLoadedException;
import ai.fritz.core.utils.FritzModelManager;
import ai.fritz.core.utils.FritzOptional;
import ai.fritz.core.utils.ModelDownloadManager;
import ai.fritz.core.utils.PreferenceManager;

import android.os.Handler;
import android.os.Looper;

public abstract class FritzInterpreter<T> {
    private static final String TAG = "FritzInterpreter";
    protected ModelDownloadManager modelDownloadManager;
    protected FritzOnDeviceModel onDeviceModel;

    public FritzInterpreter(FritzOnDeviceModel model) {

        FritzModelManager.handleModelInitialized(model);

        FritzOptional<FritzOnDeviceModel> activeOnDeviceModel = FritzModelManager
                .getActiveOnDeviceModel(model.getModelId());

        // Construction fails when the manager has no active model for this id, so subclasses can
        // rely on onDeviceModel being set.
        if (!activeOnDeviceModel.isPresent()) {
            throw new FritzModelNotLoadedException();
        }

        onDeviceModel = activeOnDeviceModel.get();

        modelDownloadManager = new ModelDownloadManager(onDeviceModel);

        // The handler is bound to the looper of the thread that builds the interpreter, so refresh
        // checks run on that thread. A thread without a looper gets null, and the check then runs
        // inline on whichever thread reports the download.
        final Looper looper = Looper.myLooper();
        final Handler mainHandler = looper != null ? new Handler(looper) : null;

        modelDownloadManager.setStatusChangeListener(new ModelDownloadManager
                .OnModelStatusChange() {

            @Override
            public void onDownloaded() {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Check whether a new on-device model has been saved
                        FritzOptional<FritzOnDeviceModel> savedModelOptional =
                                PreferenceManager.getSavedModel(Fritz.getAppContext(),
                                        onDeviceModel.getModelId());
                        // With no saved model for this id, nothing is refreshed.
                        if (savedModelOptional.isPresent()) {
                            FritzOnDeviceModel newOnDeviceModel =
                                    savedModelOptional.get();

                            checkRefreshInterpreter(newOnDeviceModel);
                        }
                    }
                };


                if (mainHandler != null) {
                    mainHandler.post(runnable);
                } else {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Called with the most recently downloaded model so the interpreter can be refreshed if needed.
     */
    public abstract void checkRefreshInterpreter(FritzOnDeviceModel newOnDeviceModel);

    public abstract T getInterpreter();

    protected boolean isModelVersionChanged(FritzOnDeviceModel onDeviceModel,
                                         FritzOnDeviceModel newOnDeviceModel) {
        // Only the two version values are compared; a model whose version is unchanged counts as
        // unchanged even if other fields differ.
        return (newOnDeviceModel.getModelVersion() != onDeviceModel.getModelVersion());
    }

    public FritzOnDeviceModel getOnDeviceModel() {
        return onDeviceModel;
    }
}
