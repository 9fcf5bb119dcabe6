package com.cynefen.mv_.group.contract;

public interface GroupPageIndicatorView {

    void setPageCount(int pageCount);

    /**
     * Two independent setters: the total page count and the page marked as current.
     */
    void setCurrentPage(int page);

}
