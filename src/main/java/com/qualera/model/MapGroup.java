/*
 * Describes a three-level map catalogue in which groups hold sub-groups and sub-groups hold map
 * entries. Each leaf entry works out where its image or PDF lives: a relative bundled path, an
 * Android asset URI, a rewritten remote URL, or its own original URL, chosen by mapType, group ids
 * and map id. It also maps itself to a local file named from a hash of originalUrl and asks the
 * cache layer whether the map feature may be used.
 */
package com.qualera.model;

import com.qualera.MyApplication;
import com.qualera.utils.FileUtils;
import com.qualera.utils.Md5Utils;
import com.viewstreetvr.net.net.CacheUtils;
import com.viewstreetvr.net.net.constants.FeatureEnum;

import java.io.File;
import java.util.List;

public class MapGroup {

    private String groupName;
    private String id;
    private String isExpanded;
    private List<MapSubGroup> subGroupList;

    /**
     * Returns false for every group; no field affects the result.
     */
    public boolean isCYMap() {
        return false;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(String isExpanded) {
        this.isExpanded = isExpanded;
    }

    public List<MapSubGroup> getSubGroupList() {
        return subGroupList;
    }

    public void setSubGroupList(List<MapSubGroup> subGroupList) {
        this.subGroupList = subGroupList;
    }

    public static class MapSubGroup {

        private String groupName;
        private String id;
        private List<MapListBean> mapList;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<MapListBean> getMapList() {
            return mapList;
        }

        public void setMapList(List<MapListBean> mapList) {
            this.mapList = mapList;
        }


        /**
         * A single map; most of its path logic needs originalUrl to be set, since isPdf and the
         * local file name both read it.
         */
        public static class MapListBean {

            private String groupId;
            /**
             * A value of 1 selects the bundled-path branches in getDownloadUrl and
             * getThumbnailUrl; any other value selects the remote branches.
             */
            private int mapType;
            private String parentId;
            private long size;
            private String parentGroupName;

            private int id;
            private String originalUrl;
            private String thumbnailUrl;
            private String groupName;
            /**
             * File names use orderInGroup + 1, so an entry at order 0 is stored as file 1.
             */
            private int orderInGroup;
            private String title;
            private String summary;
            private String updateDate;
            private String webUrl;
            private float price;



            public String getGroupId() {
                return groupId;
            }

            public MapListBean setGroupId(String groupId) {
                this.groupId = groupId;
                return this;
            }

            public int getMapType() {
                return mapType;
            }

            public MapListBean setMapType(int mapType) {
                this.mapType = mapType;
                return this;
            }

            public int getId() {
                return id;
            }

            public MapListBean setId(int id) {
                this.id = id;
                return this;
            }

            public String getParentId() {
                return parentId;
            }

            public MapListBean setParentId(String parentId) {
                this.parentId = parentId;
                return this;
            }

            public String getParentGroupName() {
                return parentGroupName;
            }

            public MapListBean setParentGroupName(String parentGroupName) {
                this.parentGroupName = parentGroupName;
                return this;
            }

            public long getSize() {
                return size;
            }

            public MapListBean setSize(long size) {
                this.size = size;
                return this;
            }

            public String getGroupName() {
                return groupName;
            }

            public MapListBean setGroupName(String groupName) {
                this.groupName = groupName;
                return this;
            }

            public int getOrderInGroup() {
                return orderInGroup;
            }

            public MapListBean setOrderInGroup(int orderInGroup) {
                this.orderInGroup = orderInGroup;
                return this;
            }

            /**
             * Builds the full map's path, with a few group and map ids falling back to
             * originalUrl.
             */
            public String getDownloadUrl(){
                String path;
                // mapType 1 is a bundled map, anything else is served remotely
                if (mapType != 1){
                    // The fixed CDN prefix is swapped for a fixed file-host prefix, so an
                    // originalUrl ending in a/b.png maps to the file host plus a/b.png.
                    path ="http://files.example/"+originalUrl.replace("https://cdn.example/", "");
                }else {
                    // With parentGroupName P, groupName G, orderInGroup 0 and a non-PDF
                    // originalUrl this yields chinaMap/P/G/1.png.
                    path = String.format("chinaMap/%s/%s/%s" + (isPdf() ? ".pdf" : ".png"), getParentGroupName(), getGroupName(), getOrderInGroup() + 1);
                    // Because && binds tighter than ||, this reads as groupId "3", or groupId "1"
                    // together with id 101; either case returns originalUrl unchanged.
                    if ("3".equals(getGroupId())
                            ||"1".equals(getGroupId())&&getId()==101){
                        path = getOriginalUrl();
                    }
                }
                return path;
            }

            public String getOriginalUrl() {
                return originalUrl;
            }

            public void setOriginalUrl(String originalUrl) {
                this.originalUrl = originalUrl;
            }

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            /**
             * The parameters shadow the fields: asset paths use the groupName argument for the
             * first folder and the groupName field for the second.
             */
            public String getThumbnailUrl(String parentId,String groupName) {
                String path;
                // The "1" and "2" tests read the parentId argument, while the "4" test reads the
                // field through getParentId().
                if ("1".equals(parentId)||"2".equals(parentId)||"4".equals(getParentId())){
                    path = "file:///android_asset/chinaMap/"+String.format(isPdf() ? "%s/%s/%s.pdf" : "%s/%s/%s.png" ,groupName, getGroupName(), getOrderInGroup() + 1);
                    // Map id 101 in this branch skips the asset path and uses originalUrl.
                    if (getId()==101){
                        path = getOriginalUrl();
                    }
                }else if (mapType != 1){
                    // Same prefix rewrite as getDownloadUrl, applied to thumbnailUrl instead.
                    path ="http://files.example/"+thumbnailUrl.replace("https://cdn.example/", "");
                }else {
                    // With parentId argument "3", groupName argument A, field groupName B and
                    // orderInGroup 2 the result ends in chinaMap/A/B/thumbnail/3.jpg; any other
                    // parentId gives .png.
                    path = "file:///android_asset/chinaMap"+String.format("3".equals(parentId)?"/%s/%s/thumbnail/%s.jpg":"/%s/%s/thumbnail/%s.png" ,groupName, getGroupName(), getOrderInGroup() + 1);
                }
                return path;
            }

            public MapListBean setThumbnailUrl(String thumbnailUrl) {
                this.thumbnailUrl = thumbnailUrl;
                return this;
            }


            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            /**
             * Decides the .pdf or .png extension used throughout this class; originalUrl must be
             * non-null here.
             */
            public boolean isPdf() {
                return originalUrl.endsWith(".pdf");
            }


            public MapListBean setWebUrl(String webUrl) {
                this.webUrl = webUrl;
                return this;
            }

            public String getWebUrl() {
                return webUrl;
            }

            /**
             * True only when that local file exists; its size and content are not checked.
             */
            public boolean isDownloaded() {
                return getLocalStorageFile().exists();
            }

            public boolean isBuy(){
                // The answer comes from one shared feature flag, so every map entry gives the same
                // result regardless of its id or price.
                boolean buy = CacheUtils.canUse(FeatureEnum.MAP_VR);
                return buy;
            }

            public File getLocalStorageFile() {
                // The same originalUrl always yields the same file name, so whatever writes the
                // download must use this method for isDownloaded to see it.
                return new File(FileUtils.getAppDir(MyApplication.getContext(), "map"), Md5Utils.md5(originalUrl) + (isPdf() ? ".pdf" : ".png"));
            }

            /**
             * Exact match on title; a null title returns false.
             */
            public boolean isChinaZQ(){
                return "中国政区".equals(title);
            }
        }
    }
}
