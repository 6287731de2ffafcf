package contract;

import app.presenter.Presenter;

import java.util.List;

/**
 * Presenter side of the extract result screen: keeps the chosen images.
 */
public interface ExtractSuccessPresenterContract extends Presenter {
    void saveImages(List<String> imagePaths);
}
