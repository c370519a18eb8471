/*
 * Swaps the layout's label map provider for a LabelMapProvider over a given map and puts the saved
 * one back on detach; when no provider is registered, neither step does anything.
 */
package app.layout.constraint;

import app.layout.LayoutGraph;
import app.layout.keys.ProviderKeys;
import app.reflect.DataProvider;

class LabelLink {
	
	DataProvider savedMap;
	
	void attach(LayoutGraph layout, DataProvider labelMap){
		savedMap = layout.getProvider(ProviderKeys.LABEL_MAP);
		if(savedMap != null){
			LabelMapProvider delegate = new LabelMapProvider(this, labelMap);
			layout.put(ProviderKeys.LABEL_MAP, delegate);
		}
	}
	
	void detach(LayoutGraph layout){
		if(savedMap != null)
			layout.put(ProviderKeys.LABEL_MAP, savedMap);
	}
}
