package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * One health-news article. summary is the list-row text from the article list; content is the
 * full text of one article.
 */
public class AdviceEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String articleId;
    public String title;
    public String content;
    public String summary;
}
