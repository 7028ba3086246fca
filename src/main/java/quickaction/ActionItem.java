package quickaction;

/**
 * One entry of a QuickAction: its action id and title. The sticky flag of the old popup is kept,
 * though the menu closes on any tap.
 */
public class ActionItem {
    private final int actionId;
    private final String title;
    private boolean sticky;

    public ActionItem(int actionId, String title) {
        this.actionId = actionId;
        this.title = title;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }
}
