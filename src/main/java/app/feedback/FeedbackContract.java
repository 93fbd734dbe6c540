/*
 * Pairs the feedback screen's callbacks, for a finished submission and uploaded file names, with
 * the presenter actions that submit feedback and upload a file.
 */
package app.feedback;

import java.io.File;
import java.util.List;

import app.base.BaseView;

public class FeedbackContract {

    public interface FeedbackView extends BaseView {

        void onFeedbackSuccess();

        void onUploadSuccess(List<String> fileNames);

    }

    public interface Presenter {

        void feedback(String mobile, String content, String type);

        void uploadFile(File file);

    }

}
