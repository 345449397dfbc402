package com.talvetor.palm.wuhantongji.dao;

/**
 * greenDAO entity of table HOME_PIC. Nothing reads or writes its rows yet, so it holds only its
 * key.
 */
public class HomePic {

    private Long id;

    public HomePic() {
    }

    public HomePic(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
