package app.config;

import app.core.handling.base.DescriptorProcessor;
import app.core.handling.Handler;
import app.core.ui.parts.Element;
import app.core.model.items.Descriptor;

public class ResourceProcessor extends DescriptorProcessor {
    final private static String keyName = "".intern();

    public ResourceProcessor() {
        super(keyName);
    }

    protected Handler createHandler() {
        return new ResourceHandler();
    }

    protected void processDescriptors(Descriptor[] descArr) {
        for (int i = 0; i < descArr.length; ++i) {
            try {
                ((app.core.ui.parts.Widget)descArr[i].getTarget()).setStyle(2);
                ((app.core.ui.parts.Widget)descArr[i].getTarget()).setIndex(0);
                ((Element)descArr[i].getTarget()).refresh();
                ((Element)descArr[i].getTarget()).setFlags(2);
                ((Element)descArr[i].getTarget()).setPosition(0);
                ((Element)descArr[i].getTarget()).refresh();
            }
            catch (ClassCastException e) {
                // targets of other types are skipped
            }
        }
    }
}
