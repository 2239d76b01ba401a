/*
 * Common read contract for carousel slides, met by the Lombok getters of the event and mood
 * carousel classes.
 */
package com.dranelor.app.model.home;

public interface GraphicCarouselData {

    public String getImagePath();
    public String getSourceUrl();
    public String getRoute();
    public String getFrontendTitle();

}
