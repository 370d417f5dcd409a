/*
 * Gson data holder for one element of the bazar_ads list that Data carries. Each private field is
 * bound to a JSON key by @SerializedName, and the getters and setters read and write those fields
 * with no checks or conversion. Fields typed Object take whatever JSON shape arrives, while the
 * Integer and String fields need a matching JSON type. Title, AdBlockPosition, Content and
 * FilterMatUser are nested objects that Gson fills in the same pass, and toString prints every
 * field for logging.
 */
package com.am.evvoRa.model.filtered;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson creates instances through the implicit no-argument constructor and then sets fields by
 * reflection, so any key that is absent from the JSON, or present as null, leaves the matching
 * field null.
 */
public class BazarAd {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * With default Gson settings an Object field receives a String, Boolean, Double, list or map
     * depending on the JSON value, so callers must check the runtime type before casting; a JSON
     * number such as 3 arrives as the Double 3.0.
     */
    @SerializedName("item")
    @Expose
    private Object item;
    @SerializedName("created_at")
    @Expose
    private Object createdAt;
    @SerializedName("ad_type")
    @Expose
    private Object adType;
    /**
     * Filled from a nested JSON object by Title's own mapping, in the same parse as the fields of
     * this class.
     */
    @SerializedName("title")
    @Expose
    private Title title;
    /**
     * Gson's String adapter turns a JSON number or boolean into its text, so status can hold "1"
     * when the payload sends 1.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("cat_id")
    @Expose
    private Object catId;
    @SerializedName("brand_id")
    @Expose
    private Object brandId;
    @SerializedName("type")
    @Expose
    private Object type;
    @SerializedName("country_id")
    @Expose
    private Object countryId;
    /**
     * Integer fields accept an integral JSON number or a numeric string such as "12", but a value
     * like 12.5 makes Gson fail the whole parse.
     */
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("main_image")
    @Expose
    private Object mainImage;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
    /**
     * Kept as the raw text from the JSON with no date parsing, unlike createdAt, which may hold
     * any JSON shape.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("year")
    @Expose
    private Object year;
    @SerializedName("vehicle_status")
    @Expose
    private Object vehicleStatus;
    @SerializedName("mileage")
    @Expose
    private Object mileage;
    @SerializedName("registration_card")
    @Expose
    private Object registrationCard;
    @SerializedName("registration_expiry")
    @Expose
    private Object registrationExpiry;
    @SerializedName("insurance_type")
    @Expose
    private Object insuranceType;
    @SerializedName("insurance_expiry")
    @Expose
    private Object insuranceExpiry;
    @SerializedName("row_structure_id")
    @Expose
    private Integer rowStructureId;
    @SerializedName("block_position_id")
    @Expose
    private Integer blockPositionId;
    @SerializedName("item_id")
    @Expose
    private Object itemId;
    @SerializedName("classification")
    @Expose
    private String classification;
    @SerializedName("content_id")
    @Expose
    private Integer contentId;
    @SerializedName("content_type")
    @Expose
    private String contentType;
    @SerializedName("start_at")
    @Expose
    private Object startAt;
    @SerializedName("end_at")
    @Expose
    private Object endAt;
    @SerializedName("created_for")
    @Expose
    private String createdFor;
    /**
     * The club_ pair is read from its own keys, separately from row_structure_id and
     * block_position_id; neither pair is derived from the other.
     */
    @SerializedName("club_row_structure_id")
    @Expose
    private Integer clubRowStructureId;
    @SerializedName("club_block_position_id")
    @Expose
    private Integer clubBlockPositionId;
    @SerializedName("payment_id")
    @Expose
    private Object paymentId;
    /**
     * Both block_position_id and this nested object are read from the payload, and nothing in this
     * class keeps them consistent.
     */
    @SerializedName("ad_block_position")
    @Expose
    private AdBlockPosition adBlockPosition;
    @SerializedName("content")
    @Expose
    private Content content;
    /**
     * The JSON key "user" is bound to a field with a different name; renaming the field does not
     * affect parsing because only the annotation value is matched, but changing the annotation
     * string does.
     */
    @SerializedName("user")
    @Expose
    private FilterMatUser filterMatUser;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns whatever Gson stored, such as a map for a JSON object or a list for a JSON array, so
     * the caller decides how to read it.
     */
    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public Object getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Object createdAt) {
        this.createdAt = createdAt;
    }

    public Object getAdType() {
        return adType;
    }

    public void setAdType(Object adType) {
        this.adType = adType;
    }

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getCatId() {
        return catId;
    }

    public void setCatId(Object catId) {
        this.catId = catId;
    }

    public Object getBrandId() {
        return brandId;
    }

    public void setBrandId(Object brandId) {
        this.brandId = brandId;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getCountryId() {
        return countryId;
    }

    public void setCountryId(Object countryId) {
        this.countryId = countryId;
    }

    /**
     * Returns the boxed value, so assigning it to an int throws NullPointerException when the
     * price key was missing or null.
     */
    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Object getMainImage() {
        return mainImage;
    }

    public void setMainImage(Object mainImage) {
        this.mainImage = mainImage;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Under default Gson settings a numeric year comes back as a Double, so 2015 becomes 2015.0;
     * check for Number and call intValue() to get 2015.
     */
    public Object getYear() {
        return year;
    }

    public void setYear(Object year) {
        this.year = year;
    }

    public Object getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(Object vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public Object getMileage() {
        return mileage;
    }

    public void setMileage(Object mileage) {
        this.mileage = mileage;
    }

    public Object getRegistrationCard() {
        return registrationCard;
    }

    public void setRegistrationCard(Object registrationCard) {
        this.registrationCard = registrationCard;
    }

    public Object getRegistrationExpiry() {
        return registrationExpiry;
    }

    public void setRegistrationExpiry(Object registrationExpiry) {
        this.registrationExpiry = registrationExpiry;
    }

    public Object getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(Object insuranceType) {
        this.insuranceType = insuranceType;
    }

    public Object getInsuranceExpiry() {
        return insuranceExpiry;
    }

    public void setInsuranceExpiry(Object insuranceExpiry) {
        this.insuranceExpiry = insuranceExpiry;
    }

    public Integer getRowStructureId() {
        return rowStructureId;
    }

    public void setRowStructureId(Integer rowStructureId) {
        this.rowStructureId = rowStructureId;
    }

    public Integer getBlockPositionId() {
        return blockPositionId;
    }

    public void setBlockPositionId(Integer blockPositionId) {
        this.blockPositionId = blockPositionId;
    }

    public Object getItemId() {
        return itemId;
    }

    public void setItemId(Object itemId) {
        this.itemId = itemId;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Object getStartAt() {
        return startAt;
    }

    public void setStartAt(Object startAt) {
        this.startAt = startAt;
    }

    public Object getEndAt() {
        return endAt;
    }

    public void setEndAt(Object endAt) {
        this.endAt = endAt;
    }

    public String getCreatedFor() {
        return createdFor;
    }

    public void setCreatedFor(String createdFor) {
        this.createdFor = createdFor;
    }

    public Integer getClubRowStructureId() {
        return clubRowStructureId;
    }

    public void setClubRowStructureId(Integer clubRowStructureId) {
        this.clubRowStructureId = clubRowStructureId;
    }

    public Integer getClubBlockPositionId() {
        return clubBlockPositionId;
    }

    public void setClubBlockPositionId(Integer clubBlockPositionId) {
        this.clubBlockPositionId = clubBlockPositionId;
    }

    public Object getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(Object paymentId) {
        this.paymentId = paymentId;
    }

    public AdBlockPosition getAdBlockPosition() {
        return adBlockPosition;
    }

    public void setAdBlockPosition(AdBlockPosition adBlockPosition) {
        this.adBlockPosition = adBlockPosition;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Named after the JSON key rather than the field, so bean-style tools see a property called
     * user, backed by filterMatUser.
     */
    public FilterMatUser getUser() {
        return filterMatUser;
    }

    public void setUser(FilterMatUser filterMatUser) {
        this.filterMatUser = filterMatUser;
    }

    /**
     * String fields are wrapped in single quotes and the other fields are not, so a null status
     * prints as status='null' while a null price prints as price=null; nested objects print
     * through their own toString.
     */
    @Override
    public String toString() {
        // Object fields print their runtime value, so a year parsed as the Double 2015.0 appears
        // as year=2015.0 rather than 2015.
        return "BazarAd{" +
                "id=" + id +
                ", item=" + item +
                ", createdAt=" + createdAt +
                ", adType=" + adType +
                ", title=" + title +
                ", status='" + status + '\'' +
                ", catId=" + catId +
                ", brandId=" + brandId +
                ", type=" + type +
                ", countryId=" + countryId +
                ", price=" + price +
                ", mainImage=" + mainImage +
                ", userId=" + userId +
                ", deletedAt=" + deletedAt +
                ", updatedAt='" + updatedAt + '\'' +
                ", year=" + year +
                ", vehicleStatus=" + vehicleStatus +
                ", mileage=" + mileage +
                ", registrationCard=" + registrationCard +
                ", registrationExpiry=" + registrationExpiry +
                ", insuranceType=" + insuranceType +
                ", insuranceExpiry=" + insuranceExpiry +
                ", rowStructureId=" + rowStructureId +
                ", blockPositionId=" + blockPositionId +
                ", itemId=" + itemId +
                ", classification='" + classification + '\'' +
                ", contentId=" + contentId +
                ", contentType='" + contentType + '\'' +
                ", startAt=" + startAt +
                ", endAt=" + endAt +
                ", createdFor='" + createdFor + '\'' +
                ", clubRowStructureId=" + clubRowStructureId +
                ", clubBlockPositionId=" + clubBlockPositionId +
                ", paymentId=" + paymentId +
                ", adBlockPosition=" + adBlockPosition +
                ", content=" + content +
                ", user=" + filterMatUser +
                '}';
    }

}
