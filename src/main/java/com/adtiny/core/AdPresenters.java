package com.adtiny.core;

import java.util.ArrayList;
import java.util.List;

/** The native ad presenters alive now; a presenter leaves the list when destroyed. */
public final class AdPresenters {
    private static final AdPresenters INSTANCE = new AdPresenters();
    public final List<b.k_2<?, ?, ?>> presenters = new ArrayList<>();

    public static AdPresenters getInstance() {
        return INSTANCE;
    }
}
