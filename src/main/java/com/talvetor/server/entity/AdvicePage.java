package com.talvetor.server.entity;

import java.util.List;

/**
 * Paging state of the health-news list, and the page the server returns for it. pageSize is
 * sent with the request; the server's pageNo and pageCount come back as currentPage and totalPage.
 */
public class AdvicePage {

    public int currentPage;
    public int pageSize = 10;
    public int totalPage;
    public List<AdviceEntity> advices;
}
