/*
 * The two EventBus payload types for scenic-spot searches, each carrying the same paged response
 * type that ScenicRepository fills before posting.
 */
package com.qualera.api;

import com.viewstreetvr.net.net.DataResponse;
import com.viewstreetvr.net.net.PagedList;
import com.viewstreetvr.net.net.common.vo.ScenicSpotVO;

/**
 * Result events of a scenic-spot search, one type per screen so each gets only its own results.
 */
public class ScenicRequest {

    /** SearchStreetActivity's result. */
    public static class SearchResultEvent {
        /**
         * Null until ScenicRepository sets it just before posting.
         */
        public DataResponse<PagedList<ScenicSpotVO>> response;
    }

    /** HometownScenicFragment's result. */
    public static class ScenicRequestCallback {
        /**
         * Null until ScenicRepository sets it just before posting.
         */
        public DataResponse<PagedList<ScenicSpotVO>> result;
    }
}
