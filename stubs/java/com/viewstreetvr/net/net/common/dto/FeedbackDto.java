// Stand-in for the maker's network library: feedback request.
package com.viewstreetvr.net.net.common.dto;

import com.viewstreetvr.net.net.BaseDto;

public class FeedbackDto extends BaseDto {

    private final String content;
    private final String contact;

    public FeedbackDto(String content, String contact) {
        this.content = content;
        this.contact = contact;
    }

    public String getContent() {
        return content;
    }

    public String getContact() {
        return contact;
    }
}
