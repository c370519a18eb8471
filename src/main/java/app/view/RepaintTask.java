/*
 * Runnable that first updates the ZoomPanel's content and then repaints its canvas, so the repaint
 * draws the updated state.
 */
package app.view;

class RepaintTask implements Runnable {

    private final ZoomPanel zoomPanel;

    RepaintTask(ZoomPanel zoomPanel) {
        this.zoomPanel = zoomPanel;
    }

    public void run() {
        ZoomPanel.getContent(zoomPanel).update();
        
        ZoomPanel.getCanvas(zoomPanel).repaint();
    }

}
