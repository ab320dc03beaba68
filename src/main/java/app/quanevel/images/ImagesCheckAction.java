package app.quanevel.images;

import android.content.Context;

import app.quanevel.quanevel.service.StreamingService;

import java.util.Iterator;
import java.util.List;

import ua.Unit;

import va.EmptyList;

import xb.FlowCollector;
import xb.StateFlowImpl;

import ya.Continuation;

import text.TextHelper;

public final class ImagesCheckAction implements FlowCollector {
    public final int mode;
    public final ImageRepository repository;

    public ImagesCheckAction(ImageRepository imageRepository, int i) {
        this.mode = i;
        this.repository = imageRepository;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Mode 0 receives a Boolean; any other mode receives a list of requests.
        switch (mode) {
            case 0:
                // When the flag turns false, all pending requests are dropped by setting the state
                // to an empty list.
                if (!((Boolean) obj).booleanValue()) {
                    StateFlowImpl requests = repository.requests;
                    requests.updateState(null, EmptyList.INSTANCE);
                }
                return Unit.INSTANCE;
            default:
                List list = (List) obj;
                TextHelper textHelper = StreamingService.textHelper;
                Context applicationContext = repository.context;
                boolean found = false;
                // An empty list skips the scan and reports false.
                if (list == null || !list.isEmpty()) {
                    Iterator it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (((ImageRequest) it.next()).state instanceof HtmlElement) {
                            found = true;
                            break;
                        }
                    }
                }
                // Tells the streaming service, under the images key, whether any request is in the
                // HtmlElement state.
                textHelper.setStreamingActive(applicationContext, "images", found);
                return Unit.INSTANCE;
        }
    }
}
