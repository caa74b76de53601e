/*
 * Holds a title and a body set once in the constructor; only the title can be read back.
 */
package lt.aldeto.libraries.marketui.events;

public class Payload {

    private String title;
    private String body;

    public Payload(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public String getTitle() {
        return title;
    }
}
