package app.layout.constraint;

import app.reflect.DataProvider;

/**
 * The label map that LabelLink installs: it answers from the given map and, where that holds
 * nothing, from the provider the link saved.
 */
class LabelMapProvider extends CombinedProvider {
    LabelMapProvider(LabelLink link, DataProvider labelMap) {
        // The label map comes first, so its values override the saved provider's.
        super(labelMap, link.savedMap);
    }
}
