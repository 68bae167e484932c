package garteto;

/**
 * The face-pay demo screen as its video list sees it: a tapped item hands over its embed tag.
 */
public interface BaseView {
    void showVideoUrl(String iframeTag);
}
