/*
 * Carries one option tap out of the filter list: position is the group row, finalX is the option's
 * index in that row, and content is the option's text.
 */
package app.model.filter;

public class SelectEvent {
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
