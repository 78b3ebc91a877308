package unnamed;

import com.torvara.android.BaseActivity;
import com.torvara.android.model.invitations.newcard.CardListModel;
import com.torvara.library.controller.BusinessHandler;

/**
 * Saves and deletes the user's cards, and gives the size of their pages. A card page is drawn for a
 * PAGE_WIDTH x PAGE_HEIGHT design, and its pages are shown at that ratio whatever their width.
 * The outcome of a save is posted on the event buses "invitation_save_success" (with the saved
 * CardListModel) and "invitation_save_fail" (with the error), which the editor screens listen to.
 */
public class InvitationHelper {
    private static final int PAGE_WIDTH = 640;
    private static final int PAGE_HEIGHT = 1008;

    public static int getHeightByWidth(int width) {
        return width * PAGE_HEIGHT / PAGE_WIDTH;
    }

    public static int getWidthByHeight(int height) {
        return height * PAGE_WIDTH / PAGE_HEIGHT;
    }

    /**
     * @param showProgress whether a progress dialog stands over the screen while the card is sent
     */
    public void saveCard(BaseActivity activity, final CardListModel cardListModel, boolean showProgress) {
        ApiRequest2.RequestConfig config = new ApiRequest2.RequestConfig();
        if (showProgress) {
            config.setCallback(new ProgressDialogHelper(activity));
        }
        new CardApi(config.build()).saveCard(new BusinessHandler(activity) {
            @Override
            public void onSuccess(Object respData) {
                CardListModel saved = (CardListModel) respData;
                if (saved.getBaseDataModel().getId() != null) {
                    cardListModel.getBaseDataModel().setId(saved.getBaseDataModel().getId());
                }
                if (saved.getPreviewUrl() != null) {
                    cardListModel.setPreviewUrl(saved.getPreviewUrl());
                }
                if (saved.getShareUrl() != null) {
                    cardListModel.setShareUrl(saved.getShareUrl());
                }
                EventBus.getInstance("invitation_save_success").post(cardListModel);
            }

            @Override
            public void onFailure(RequestError error) {
                EventBus.getInstance("invitation_save_fail").post(error);
            }
        }, cardListModel);
    }

    /**
     * Carries out on the server what the user confirmed for a card of the card list (there: its
     * deletion). When done, the card is posted on "invitation_delete_success", where the list drops it.
     *
     * @param showProgress whether a progress dialog stands over the screen meanwhile
     */
    public void open(BaseActivity activity, final CardListModel cardListModel, boolean showProgress) {
        ApiRequest2.RequestConfig config = new ApiRequest2.RequestConfig();
        if (showProgress) {
            config.setCallback(new ProgressDialogHelper(activity));
        }
        new CardApi(config.build()).deleteCard(new BusinessHandler(activity) {
            @Override
            public void onSuccess(Object respData) {
                // No parser is given, so the answer comes as its text: only code "1" is a deletion.
                ApiResponse response = new ApiResponse((String) respData);
                if (response.isSuccess()) {
                    EventBus.getInstance("invitation_delete_success").post(cardListModel);
                } else {
                    ToastUtil.show(response.getMessage());
                }
            }

            @Override
            public void onFailure(RequestError error) {
                ToastUtil.show(error.getMessage());
            }
        }, cardListModel.getBaseDataModel().getId());
    }
}
