/*
 * Plain holder for a click location: finalX, position and content text, with getters and setters
 * over public fields that callers can also reach directly.
 */
package property.model;

public class ItemPosition {
    public int finalX;
    public int position;
    public String content;

    public String getContent() {
        return content;
    }

    public int getFinalX() {
        return finalX;
    }

    public int getPosition() {
        return position;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFinalX(int finalX) {
        this.finalX = finalX;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
