/*
 * Holds one information topic: titles, blurb, description and five lists of attached items, all
 * filled by Gson. Its equals works as a filter: the argument is a probe whose non-null title
 * fields are the criteria, and equals reports whether this topic meets them.
 */
package obriza.amo.olympics.domainmodels.responsemodel.otherInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LstGridInformation implements Serializable {

    @SerializedName("CategoryTitle")
    @Expose
    private String categoryTitle;
    @SerializedName("TopicTitle")
    @Expose
    private String topicTitle;
    @SerializedName("TopicBlurb")
    @Expose
    private String topicBlurb;
    @SerializedName("TopicDescription")
    @Expose
    private String topicDescription;
    @SerializedName("lstImage")
    @Expose
    private List<LstImage> lstImage = new ArrayList<>();
    @SerializedName("lstDocument")
    @Expose
    private List<LstDocument> lstDocument = new ArrayList<>();
    @SerializedName("lstVideo")
    @Expose
    private List<LstVideo> lstVideo = new ArrayList<>();
    @SerializedName("lstExternalLink")
    @Expose
    private List<LstExternalLink> lstExternalLink = new ArrayList<>();
    @SerializedName("lstKeyword")
    @Expose
    private List<LstKeyword> lstKeyword = new ArrayList<>();

    public String getCategoryTitle() {
        return categoryTitle;
    }

    /**
     * These two setters cover exactly the two fields that equals reads from its argument.
     */
    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicBlurb() {
        return topicBlurb;
    }

    public String getTopicDescription() {
        return topicDescription;
    }

    public List<LstImage> getLstImage() {
        return lstImage;
    }

    public List<LstDocument> getLstDocument() {
        return lstDocument;
    }

    public List<LstVideo> getLstVideo() {
        return lstVideo;
    }

    public List<LstExternalLink> getLstExternalLink() {
        return lstExternalLink;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LstGridInformation)) {
            return false;
        }
        LstGridInformation probe = (LstGridInformation) o;
        // A null probe field matches anything. The category must be equal ignoring case, and the
        // probe topic, trimmed and lower-cased, must be a substring of this topic lower-cased. For
        // example, a probe of ("travel", " VIS ") against ("Travel", "Visa Rules") gives true, but
        // against a null topic it gives false. The roles are fixed: the argument's fields are the
        // criteria and this object's fields are the data.
        return (probe.categoryTitle == null || probe.categoryTitle.equalsIgnoreCase(categoryTitle))
                && (probe.topicTitle == null || (topicTitle != null
                && topicTitle.toLowerCase().contains(probe.topicTitle.trim().toLowerCase())));
    }

}
