package cn.welbera.launcher;

/**
 * An item shown on the launcher workspace, known by its id and shown with its title.
 */
public class LauncherItem extends ChildTag {

    protected String id = "";
    protected String title = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
