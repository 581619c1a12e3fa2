/*
 * Registers a descriptor processor under keyName that creates a ResourceHandler. For each
 * descriptor, it resets the target's style, index, flags and position, refreshing the target after
 * each pair of changes.
 */
package app.config;

import app.core.handling.base.DescriptorProcessor;
import app.core.handling.Handler;
import app.core.ui.parts.Element;
import app.core.ui.parts.Widget;
import app.core.model.items.Descriptor;

public class ResourceProcessor extends DescriptorProcessor {
    final private static String keyName = "".intern();

    public ResourceProcessor() {
        super(keyName);
    }

    protected Handler createHandler() {
        return new ResourceHandler();
    }

    protected void processDescriptors(Descriptor[] descriptors) {
        for (int i = 0; i < descriptors.length; ++i) {
            // A target that is a Widget but not an Element still has its style and index changed
            // before the Element cast throws; the catch then moves on to the next descriptor.
            try {
                ((Widget)descriptors[i].getTarget()).setStyle(2);
                ((Widget)descriptors[i].getTarget()).setIndex(0);
                ((Element)descriptors[i].getTarget()).refresh();
                ((Element)descriptors[i].getTarget()).setFlags(2);
                ((Element)descriptors[i].getTarget()).setPosition(0);
                ((Element)descriptors[i].getTarget()).refresh();
            }
            catch (ClassCastException e) {
                // targets of other types are skipped
            }
        }
    }
}
