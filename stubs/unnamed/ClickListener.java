package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/** The code's name for ButterKnife's DebouncingOnClickListener (the _ViewBinding classes override doClick). */
public abstract class ClickListener extends DebouncingOnClickListener {
}
