/*
 * Callback that receives the popup and the clicked item's position.
 */
package sunny.application.ui.popup;

public interface PopupItemListener {
    void onItemChosen(BasePopup popup, int position);
}
