/*
 * Abstract holder for the commodity detail screen's views, which it declares as final fields and
 * assigns only from what a subclass passes in. Subclasses find and cast the views, then hand them
 * up through the constructor. Every field is therefore set before any subclass code after super()
 * runs. It adds no dirty tracking or binding logic of its own; that lives in the subclasses.
 */
package lt.aldeto.libraries.marketui.databinding;

import android.view.View;

public abstract class CommodityDetailBinding extends android.databinding.ViewDataBinding {
    
        // views
        public final android.support.design.widget.AppBarLayout appBar;
        public final android.widget.RelativeLayout chartHolder;
        public final android.widget.LinearLayout dateButtons;
        public final android.widget.LinearLayout emptyDataLayout;
        public final android.widget.TextView emptyText;
        public final android.support.design.widget.FloatingActionButton fab;
        public final lt.aldeto.libraries.marketui.utils.CommodityPricesChart lineChart;
        public final android.support.design.widget.CoordinatorLayout root;
        public final android.widget.Button oneMonButton;
        public final android.widget.LinearLayout progressBarLayout;
        public final android.support.v7.widget.RecyclerView recycler;
        public final android.view.View separator;
        public final android.widget.Button sevenDayButton;
        public final android.widget.Button sixMonButton;
        public final android.widget.Button threeMonButton;
        public final android.support.v7.widget.Toolbar toolbar;
        public final android.widget.Button yearButton;
    
        /**
         * Parameters follow field name order, not the layout's view order, so a subclass must pass
         * each cast view in exactly this position; swapping two Button or LinearLayout arguments
         * would still compile but assign the wrong views.
         */
        protected CommodityDetailBinding(android.databinding.DataBindingComponent bindingComponent, View view, int localFieldCount
            , android.support.design.widget.AppBarLayout appBar
            , android.widget.RelativeLayout chartHolder
            , android.widget.LinearLayout dateButtons
            , android.widget.LinearLayout emptyDataLayout
            , android.widget.TextView emptyText
            , android.support.design.widget.FloatingActionButton fab
            , lt.aldeto.libraries.marketui.utils.CommodityPricesChart lineChart
            , android.support.design.widget.CoordinatorLayout root
            , android.widget.Button oneMonButton
            , android.widget.LinearLayout progressBarLayout
            , android.support.v7.widget.RecyclerView recycler
            , android.view.View separator
            , android.widget.Button sevenDayButton
            , android.widget.Button sixMonButton
            , android.widget.Button threeMonButton
            , android.support.v7.widget.Toolbar toolbar
            , android.widget.Button yearButton
        ) {
            // localFieldCount goes straight to the base class; both subclasses in this package
            // pass 0.
            super(bindingComponent, view, localFieldCount);
            this.appBar = appBar;
            this.chartHolder = chartHolder;
            this.dateButtons = dateButtons;
            this.emptyDataLayout = emptyDataLayout;
            this.emptyText = emptyText;
            this.fab = fab;
            this.lineChart = lineChart;
            // The subclasses clear this view's tag right after this constructor returns, so it
            // must not be null.
            this.root = root;
            this.oneMonButton = oneMonButton;
            this.progressBarLayout = progressBarLayout;
            this.recycler = recycler;
            this.separator = separator;
            this.sevenDayButton = sevenDayButton;
            this.sixMonButton = sixMonButton;
            this.threeMonButton = threeMonButton;
            this.toolbar = toolbar;
            this.yearButton = yearButton;
        }
    
    }
