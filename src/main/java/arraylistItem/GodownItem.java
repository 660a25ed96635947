/*
 * Pairs a string id with a string name; both are set by the constructor, and neither has a setter.
 */
package arraylistItem;

public class GodownItem {

    String id;
    String Name;

    public GodownItem(String id, String Name) {
        this.id = id;
        this.Name = Name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return Name;
    }

}
