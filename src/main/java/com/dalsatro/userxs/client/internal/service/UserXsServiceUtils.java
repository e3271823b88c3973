/*
 * Flattens userxs session, directory, security and query objects into String-keyed maps of
 * loggable values. Names, emails, owner names and ticket ids pass through LogBuilder's scramble
 * helpers before they are stored. Each public serializeToMap overload makes a fresh HashMap and
 * hands it to a package-private overload that writes into a caller-supplied map, so several
 * objects can share one map. Directory entities become one-line strings via serializeEntity, which
 * picks a per-type builder; all builders share serializeCommonEntityFields and
 * serializePropertySet. Arrays get a "#length" entry plus at most maxArrayItems elements, a static
 * limit shared by every caller and replaceable through setMaxArrayItems.
 */
package com.dalsatro.userxs.client.internal.service;

import com.marketxs.userxs.common.LogBuilder;
import com.marketxs.userxs.common.api.SoftwareComponents;
import com.marketxs.userxs.common.objects.interfaces.AbstractValueSet;
import com.marketxs.userxs.common.objects.interfaces.Property;
import com.marketxs.userxs.common.objects.interfaces.PropertySet;
import com.marketxs.userxs.common.objects.interfaces.RangeValueSet;
import com.marketxs.userxs.common.objects.interfaces.ValueRange;
import com.marketxs.userxs.common.objects.interfaces.ValueSet;
import com.marketxs.userxs.directory.api.AccountWithTicket;
import com.marketxs.userxs.directory.api.LinkedDirectoryEntity;
import com.marketxs.userxs.directory.api.PropertyRuleSet;
import com.marketxs.userxs.directory.api.Query;
import com.marketxs.userxs.directory.objects.interfaces.Account;
import com.marketxs.userxs.directory.objects.interfaces.AuthorizableEntitySet;
import com.marketxs.userxs.directory.objects.interfaces.ConcurrentLicense;
import com.marketxs.userxs.directory.objects.interfaces.ContentSet;
import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntity;
import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntityReference;
import com.marketxs.userxs.directory.objects.interfaces.PropertyRule;
import com.marketxs.userxs.directory.objects.interfaces.SoftwareComponentSet;
import com.marketxs.userxs.security.api.RequestPasswordResetParameters;
import com.marketxs.userxs.session.api.SimpleSessionRequest;
import com.marketxs.userxs.session.api.SimpleSessionRequestByAccountName;
import com.marketxs.userxs.session.api.SimpleSessionRequestByEmail;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.marketxs.util.StringUtils;
import com.dalsatro.n6platform.server.core.config.types.DurationConfig;
import com.dalsatro.n6platform.server.core.config.types.IntegerConfig;
import com.dalsatro.n6platform.util.basic.Guards;
import com.dalsatro.n6platform.util.date.DateFormatter;
import com.dalsatro.userxs.client.UserXSException;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Utilities used by the UserXS service classes.
 */
public class UserXsServiceUtils {

    /**
     * Shared by every call, and used only by serializeLicense to render a license's issue time.
     */
    final static DateFormatter dateFormatter = new DateFormatter();

    /**
     * Upper bound on how many array elements any serializer writes, 20 unless replaced; the full
     * length is still recorded under "#length".
     */
    private static IntegerConfig maxArrayItems = new IntegerConfig(20);

    /**
     * Package-private and empty, because every member of the class is static.
     */
    UserXsServiceUtils() {
    }

    /**
     * Returns the smaller of the array length and the configured limit: with a limit of 20, a
     * 35-element array gives 20 and a 5-element array gives 5. Callers invoke it in their loop
     * condition, so the limit is re-read on each iteration. A null array throws here.
     */
    private static int arrayLengthForLog(Object[] array) {
        int max = maxArrayItems.get();
        return ((array.length >= max) ? max : array.length);
    }

    /**
     * Records the untruncated length so readers can tell that elements were left out. The key is
     * fixed, so a second array written into the same map replaces the first array's length.
     */
    private static void logArrayLength(Object[] array, Map<String, Object> output) {
        output.put("#length", array.length);
    }

    /**
     * Replaces the static limit, which affects every later array serialization in the process.
     */
    public static void setMaxArrayItems(IntegerConfig max) {
        maxArrayItems = max;
    }

    /**
     * Serialize the AccountTicket into a Map.
     *
     * @param accountTicket The object to serialize.
     * @return a Map containing the contents of the object.
     */
    public static Map<String, Object> serializeToMap(AccountTicket accountTicket) {
        // Passing null is allowed and yields the single "AccountTicket.ticketId" = "null" entry.
        Map<String, Object> request = new HashMap<>();
        serializeToMap(accountTicket, request);
        return request;
    }

    /**
     * Serialize the AccountWithTicket into a Map.
     *
     * @param accountWithTicket The object to serialize.
     * @return a Map containing the contents of the object.
     */
    public static Map<String, Object> serializeToMap(AccountWithTicket accountWithTicket) {
        // The wrapper itself must be non-null; only its ticket is written, and a null ticket gives
        // the same "null" marker.
        Map<String, Object> request = new HashMap<>();
        serializeToMap(accountWithTicket.getAccountTicket(), request);
        return request;
    }

    /**
     * Keys are prefixed with the runtime class's simple name, which may differ from
     * "AccountTicket". A null ticket instead uses the interface name and the string "null", so the
     * map is never empty. The ":Date" key suffix marks values stored as Date objects.
     */
    static void serializeToMap(AccountTicket accountTicket, Map<String, Object> output) {
        if (accountTicket == null) {
            output.put(AccountTicket.class.getSimpleName() + ".ticketId", "null");
        } else {
            String className = accountTicket.getClass().getSimpleName();
            // A zero or negative time is treated as unset and left out of the map; the same rule
            // holds for timeout, creation time and last access time.
            if (accountTicket.getPasswordExpirationTime() > 0) {
                output.put(className + ".passwordExpirationTime:Date", new Date(accountTicket.getPasswordExpirationTime()));
            }
            output.put(className + ".accountUniqueId", accountTicket.getAccountUniqueId());
            output.put(className + ".ticketId", LogBuilder.gdprScrambleTicketId(accountTicket.getTicketId()));
            if (accountTicket.getTimeout() > 0) {
                // The millisecond timeout is wrapped in a DurationConfig only to get its string
                // form, e.g. a timeout of 1800000 ms is stored as that duration's text rather than
                // the raw number.
                DurationConfig timeout = new DurationConfig(accountTicket.getTimeout(), TimeUnit.MILLISECONDS);
                output.put(className + ".timeout", timeout.toString());
            }
            if (accountTicket.getCreationTime() > 0) {
                output.put(className + ".creationTime:Date", new Date(accountTicket.getCreationTime()));
            }
            if (accountTicket.getLastAccessTime() > 0) {
                output.put(className + ".lastAccessTime:Date", new Date(accountTicket.getLastAccessTime()));
            }
            output.put(className + ".ownerName", LogBuilder.gdprScramble(accountTicket.getOwnerName()));
            output.put(className + ".version", accountTicket.getVersion());
        }
    }

    /**
     * Serialize the ContentSet into a Map.
     *
     * @param contentSet The object to serialize.
     * @return a Map containing the contents of the object.
     */
    public static Map<String, Object> serializeToMap(ContentSet contentSet) {
        // ContentSet is passed to serializeEntitySet, so it is rendered like any
        // AuthorizableEntitySet, under the fixed key "licensedContentSet".
        Map<String, Object> output = new HashMap<>();
        output.put("licensedContentSet", serializeEntitySet(contentSet));
        return output;
    }

    /**
     * Serialize the SoftwareComponentSet into a Map.
     *
     * @param softwareComponentSet The object to serialize.
     * @return a Map containing the contents of the object.
     */
    public static Map<String, Object> serializeToMap(SoftwareComponentSet softwareComponentSet) {
        // Same rendering as the ContentSet overload, under the key "licensedSoftwareComponentSet".
        Map<String, Object> output = new HashMap<>();
        output.put("licensedSoftwareComponentSet", serializeEntitySet(softwareComponentSet));
        return output;
    }

    /**
     * Serialize a DirectoryEntity into a Map.
     *
     * @param directoryEntity The Directory Entity to serialize
     * @return A Map containing the contents of the object
     */
    public static Map<String, Object> serializeToMap(DirectoryEntity directoryEntity) {
        Map<String, Object> output = new HashMap<>();
        serializeToMap(directoryEntity, output);
        return output;
    }

    /**
     * Serialize an array of DirectoryEntity into a Map.
     *
     * @param directoryEntities The Directory Entity to serialize
     * @return A Map containing the contents of the object
     */
    public static Map<String, Object> serializeToMap(DirectoryEntity[] directoryEntities) {
        Map<String, Object> output = new HashMap<>();
        serializeToMap(directoryEntities, output);
        return output;
    }

    /**
     * Serialize an array of DirectoryEntityReference into a Map.
     *
     * @param references The array to serialize
     * @return A Map containing the contents of the object
     */
    public static Map<String, Object> serializeToMap(DirectoryEntityReference[] references) {
        Map<String, Object> output = new HashMap<>();
        serializeToMap(references, output);
        return output;
    }

    /**
     * Serialize an array of PropertyRuleSet into a Map.
     *
     * @param propertyRuleSet The array to serialize
     * @return A Map containing the contents of the object
     */
    public static Map<String, Object> serializeToMap(PropertyRuleSet[] propertyRuleSet) {
        Map<String, Object> output = new HashMap<>();
        serializeToMap(propertyRuleSet, output);
        return output;
    }

    /**
     * The key is only the runtime simple class name, so writing two entities of the same class
     * into one map keeps only the last.
     */
    static void serializeToMap(DirectoryEntity directoryEntity, Map<String, Object> output) {
        output.put(directoryEntity.getClass().getSimpleName(), serializeEntity(directoryEntity));
    }

    /**
     * Keys append the element index to the class name, so element 3 is stored under its class name
     * plus "3". A null element among the written ones throws at getClass.
     */
    static void serializeToMap(DirectoryEntity[] directoryEntities, Map<String, Object> output) {
        logArrayLength(directoryEntities, output);
        for (int i=0; i<arrayLengthForLog(directoryEntities); i++)
            output.put(directoryEntities[i].getClass().getSimpleName() + i, serializeEntity(directoryEntities[i]));
    }

    /**
     * Ids are stored unscrambled under "ids[0]", "ids[1]" and so on, up to the array limit.
     */
    static void serializeToMap(String[] ids, Map<String, Object> output) {
        logArrayLength(ids, output);
        for (int i=0; i<arrayLengthForLog(ids); i++)
            output.put("ids[" + i + "]", ids[i]);
    }

    /**
     * Each rule set is rendered solely from its PropertyRule; nothing else on the set appears.
     */
    static void serializeToMap(PropertyRuleSet[] propertyRuleSet, Map<String, Object> output) {
        logArrayLength(propertyRuleSet, output);
        for (int i=0; i<arrayLengthForLog(propertyRuleSet); i++)
            output.put(propertyRuleSet[i].getClass().getSimpleName() + i, serializePropertyRuleSet(propertyRuleSet[i]));
    }

    /**
     * Each reference gives a name entry and, only when nonzero, start and end dates; the first
     * element's keys look like the class name followed by "0.name".
     */
    static void serializeToMap(DirectoryEntityReference[] references, Map<String, Object> output) {
        logArrayLength(references, output);
        for (int i=0; i<arrayLengthForLog(references); i++) {
            String className = references[i].getClass().getSimpleName();
            output.put(className + i + ".name", references[i].getName());
            if (references[i].getStartDate() != 0)
                output.put(className + i + ".startDate:Date", new Date(references[i].getStartDate()));
            if (references[i].getEndDate() != 0)
                output.put(className + i + ".endDate:Date", new Date(references[i].getEndDate()));
        }
    }

    /**
     * Ticket id and contact email are scrambled; context name, template name and URL are stored as
     * given.
     */
    static void serializeToMap(RequestPasswordResetParameters resetPasswordRequest, Map<String, Object> output){
        output.put("ticketId", LogBuilder.gdprScrambleTicketId(resetPasswordRequest.getTicketId()));
        output.put("contactEmail", LogBuilder.gdprScramble(resetPasswordRequest.getContactEmail()));
        output.put("contextName", resetPasswordRequest.getContextName());
        output.put("emailTemplateName", resetPasswordRequest.getEmailTemplateName());
        String[] emailTemplateSubstitutionValues = resetPasswordRequest.getEmailTemplateSubstitutionValues();
        // Substitution values are stored as a list string such as "[a, b]", and the key is left
        // out entirely when the array is null.
        if(emailTemplateSubstitutionValues != null) {
            output.put("emailTemplateSubstitutionValues", Arrays.asList(emailTemplateSubstitutionValues).toString());
        }
        output.put("url", resetPasswordRequest.getUrl());
    }
    
    /**
     * Template, candidate class, filter and declared parameters are stored as returned, including
     * nulls.
     */
    static void serializeToMap(Query<?> query, Map<String, Object> output) {
        output.put("query.templateIdentifier", query.getTemplateIdentifier());
        output.put("query.candidateClassName", query.getCandidateClassName());
        output.put("query.filter", query.getFilter());
        output.put("query.declaredParameters", query.getDeclaredParameters());
        if(query.getParameterArray() != null) {
            output.put("query.parameterArray", Arrays.asList(query.getParameterArray()).toString());
        }
        // The range is written only for a positive end index, e.g. start 0 and end 50 give "0 -
        // 50".
        if(query.getEndIndex() > 0){
            output.put("query.range", query.getStartIndex() + " - " + query.getEndIndex());
        }
    }

    /**
     * Serialize an array of LinkedDirectoryEntity into a Map.
     *
     * @param linkedDirectoryEntities The Directory Entity to serialize
     * @return A Map containing the contents of the object
     */
    public static Map<String, Object> serializeToMap(LinkedDirectoryEntity[] linkedDirectoryEntities) {
        // The result holds "#length" plus one rendered entity per element up to the array limit.
        Map<String, Object> output = new HashMap<>();
        serializeToMap(linkedDirectoryEntities, output);
        return output;
    }

    /**
     * The key uses the linked wrapper's class name and index, but the value is the wrapped entity
     * from getEntity, not the wrapper.
     */
    static void serializeToMap(LinkedDirectoryEntity[] linkedDirectoryEntities, Map<String, Object> output) {
        logArrayLength(linkedDirectoryEntities, output);
        for (int i=0; i<arrayLengthForLog(linkedDirectoryEntities); i++)
            output.put(linkedDirectoryEntities[i].getClass().getSimpleName() + i, serializeEntity(linkedDirectoryEntities[i].getEntity()));
    }

    /**
     * Always writes to the fixed key "ticketId", replacing any earlier ticket id in the map.
     */
    static void appendTicketId(String tid, Map<String, Object> output){
        output.put("ticketId", LogBuilder.gdprScrambleTicketId(tid));
    }

    /**
     * Always writes to the fixed key "accountId" with the scrambled value.
     */
    static void appendAccountId(String aid, Map<String, Object> output){
        output.put("accountId", LogBuilder.gdprScramble(aid));
    }

    /**
     * The client identifier is stored under ".accountName" or ".email" depending on the request
     * subtype, and is omitted for any other subtype. The software component and precedence fields
     * are copied unscrambled.
     */
    static void appendAccountNameOrEmail(@Nonnull SimpleSessionRequest sessionRequest, @Nonnull Map<String, Object> output) {
        String className = sessionRequest.getClass().getSimpleName();
        if (sessionRequest instanceof SimpleSessionRequestByAccountName)
            output.put(className + ".accountName", LogBuilder.gdprScramble(sessionRequest.getClientIdentifier()));
        else if (sessionRequest instanceof SimpleSessionRequestByEmail)
            output.put(className + ".email", LogBuilder.gdprScramble(sessionRequest.getClientIdentifier()));
        output.put(className + ".softwareComponentId", sessionRequest.getSoftwareComponentId());
        output.put(className + ".softwareComponentName", sessionRequest.getSoftwareComponentName());
        output.put(className + ".softwareComponentVendor", sessionRequest.getSoftwareComponentVendor());
        output.put(className + ".softwareComponentVersion", sessionRequest.getSoftwareComponentVersion());
        output.put(className + ".softwareComponentProtocol", sessionRequest.getSoftwareComponentProtocol());
        output.put(className + ".softwareComponentHost", sessionRequest.getSoftwareComponentHost());
        output.put(className + ".softwareComponentPort", sessionRequest.getSoftwareComponentPort());
        output.put(className + ".softwareComponentUri", sessionRequest.getSoftwareComponentUri());
        output.put(className + ".overrideNewSessionTakesPrecedence", sessionRequest.isOverrideNewSessionTakesPrecedence());
        output.put(className + ".newSessionTakesPrecedence", sessionRequest.isNewSessionTakesPrecedence());
        output.put(className + ".doNotSendLockoutEmail", sessionRequest.isDoNotSendLockoutEmail());
        output.put(className + ".lockoutEmailTemplateName", sessionRequest.getLockoutEmailTemplateName());
    }

    /**
     * The first matching type wins, so an entity implementing several of these interfaces is
     * rendered as the earliest one. Anything else falls back to its own toString.
     */
    static String serializeEntity(DirectoryEntity entity) {
        if (entity instanceof PropertyRule)
            return serializePropertyRule((PropertyRule)entity);
        else if (entity instanceof AuthorizableEntitySet)
            return serializeEntitySet((AuthorizableEntitySet)entity);
        else if (entity instanceof Account)
            return serializeAccount((Account)entity);
        else if (entity instanceof ConcurrentLicense)
            return serializeLicense((ConcurrentLicense)entity);
        return entity.toString();
    }

    /**
     * Each non-null field is followed by ", ", so the result ends with a separator when any field
     * was present; null fields are skipped without a placeholder. Only the name is scrambled. The
     * builder is returned so the caller can keep appending.
     */
    static StringBuilder serializeCommonEntityFields(DirectoryEntity e){
        StringBuilder buf = new StringBuilder();
        if ( e.getName() != null )
            buf.append("name=").append(LogBuilder.gdprScramble(e.getName())).append(", ");
        if ( e.getDescription() != null )
            buf.append("description=").append(e.getDescription()).append(", ");
        if ( e.getUniqueId() != null )
            buf.append("uniqueId=").append(e.getUniqueId()).append(", ");
        if ( e.getVersion() != null )
            buf.append("version=").append(e.getVersion()).append(", ");
        return buf;
    }

    /**
     * The rule set must carry a rule; it is rendered as a plain PropertyRule.
     */
    static String serializePropertyRuleSet(PropertyRuleSet prs) {
        return serializePropertyRule(prs.getRule());
    }

    /**
     * Property sets are numbered from 1 and appended back to back with no separator, e.g.
     * "propertySets={PCP1.definition=A...}{PCP2.definition=B...}".
     */
    static String serializePropertyRule(PropertyRule e) {
        StringBuilder buf = serializeCommonEntityFields(e);
        if( e.getPropertySets() != null && e.getPropertySets().length > 0 ){
            buf.append("propertySets=");
            int index = 1;
            for (PropertySet ps : e.getPropertySets()) {
                serializePropertySet(buf, ps, index);
                index++;
            }
        }
        return buf.toString();
    }

    /**
     * Same numbering and layout as property rules, under the label "pcps=".
     */
    static String serializeEntitySet(AuthorizableEntitySet e) {
        StringBuilder buf = serializeCommonEntityFields(e);
        if( e.getPropertyCartesianProducts() != null && e.getPropertyCartesianProducts().length > 0 ){
            buf.append("pcps=");
            int index = 1;
            for (PropertySet ps : e.getPropertyCartesianProducts()) {
                serializePropertySet(buf, ps, index);
                index++;
            }
        }
        return buf.toString();
    }

    /**
     * Account attributes use the same PCP layout under "attributes=".
     */
    static String serializeAccount(Account e) {
        StringBuilder buf = serializeCommonEntityFields(e);
        if( e.getAttributes() != null && e.getAttributes().length > 0 ){
            buf.append("attributes=");
            int index = 1;
            for (PropertySet ps : e.getAttributes()) {
                serializePropertySet(buf, ps, index);
                index++;
            }
        }
        return buf.toString();
    }

    /**
     * Rules are listed by reference name only, e.g. "rule[1]=X, rule[2]=Y, ". Holders are reduced
     * to a count, which carries no trailing separator.
     */
    static String serializeLicense(ConcurrentLicense e) {
        StringBuilder buf = serializeCommonEntityFields(e);
        if( e.getRules() != null && e.getRules().length > 0 ){
            int index = 1;
            for (DirectoryEntityReference entref :e.getRules()){
                buf.append("rule[" + index + "]=").append(entref.getName()).append(", ");
                index ++;
            }
        }
        // A zero or negative issue time means unset and is left out.
        if ( e.getIssueTime() > 0 ){
            Date issueDate = new Date(e.getIssueTime());
            buf.append("issueTime=").append(dateFormatter.formatDateTime(issueDate)).append(", ");
        }
        if ( e.getHolders() != null )
            buf.append("holders=").append(e.getHolders().length);
        return buf.toString();
    }

    /**
     * The prefix is "PCP" plus the 1-based index; a null set prints as "PCP2=null" with no braces.
     * Otherwise the output reads like "{PCP2.definition=Name, PCP2.prop=+'v'}". The property array
     * itself must be non-null, or the loop throws.
     */
    static void serializePropertySet(StringBuilder buf, PropertySet ps, int index){
        String pcpPrefix = "PCP" + index;
        if (ps == null) {
            buf.append(pcpPrefix + "=null");
        } else {
            pcpPrefix = pcpPrefix + ".";
            String definitionName = ps.getDefinition() == null ? "null" : ps.getDefinition().getName();
            buf.append("{").append(pcpPrefix).append("definition=").append(definitionName);
            for (Property prop : ps.getProperties())
                serializeProperty(buf, prop, pcpPrefix);
            buf.append("}");
        }
    }

    /**
     * Properties whose value set counts as empty are dropped entirely, name included. A value set
     * of any other subtype still gets its "name=" label, with no value after it.
     */
    static void serializeProperty(StringBuilder buf, Property prop, String pcpPrefix){
        final AbstractValueSet abstractValueSet = prop.getValueSet();
        if ( !isEmptyValueSet(abstractValueSet)) {
            buf.append(", ").append(pcpPrefix).append(prop.getPropertyName()).append("=");
            if (abstractValueSet instanceof ValueSet) {
                buf.append(serializeValueSet((ValueSet)abstractValueSet));
            } else if ( abstractValueSet instanceof RangeValueSet ){
                buf.append(serializeRangeValueSet((RangeValueSet)abstractValueSet));
            }
            if (!StringUtils.isEmpty(prop.getPropertyNamespace()))
                buf.append(" propertyNamespace=").append(prop.getPropertyNamespace());
        }
    }

    /**
     * Null counts as empty. A non-complemented set never counts as empty, even with no values, and
     * prints as a bare "+". A complemented set with no values or ranges stands for everything and
     * is skipped. Unknown subtypes count as empty.
     */
    static boolean isEmptyValueSet(AbstractValueSet avs){
        if (avs == null)
            return true;
        if (!avs.isComplement()) //Eliminate case of ALL.
            return false;
        if (avs instanceof ValueSet) {
            ValueSet vs = (ValueSet) avs;
            return vs.getValues() == null || vs.getValues().length == 0;
        } else if ( avs instanceof RangeValueSet ){
            RangeValueSet rvs = (RangeValueSet) avs;
            return rvs.getRanges() == null || rvs.getRanges().length == 0;
        }
        return true;
    }

    /**
     * One value is quoted, e.g. "'a'"; several use list form, e.g. "[a, b]"; none give an empty
     * string. The leading "-" marks a complement and "+" a plain set, so "-[a, b]" means every
     * value except a and b.
     */
    static String serializeValueSet(ValueSet vs) {
        String result;
        if ( vs.getValues() == null || vs.getValues().length == 0 )
            result = "";
        else if (vs.getValues().length == 1)
            result = "'" + vs.getValues()[0] + "'";
        else
            result = Arrays.asList(vs.getValues()).toString();
        if ( vs.isComplement() )
            return "-" + result;
        else
            return "+" + result;
    }

    /**
     * A null range array is treated as empty, so only the sign is written. Ranges are joined with
     * the intersection sign, e.g. "+[1, 5) ∩ (3, ->)".
     */
    static String serializeRangeValueSet(RangeValueSet rvs) {
        StringBuilder buffer = new StringBuilder();
        ValueRange<?> ranges[] = rvs.getRanges();
        if (ranges == null) ranges = new ValueRange[0];
        if (rvs.isComplement())
            buffer.append('-');
        else
            buffer.append('+');

        for (int i = 0; i < ranges.length; i++) {
            serializeValueRange(buffer, ranges[i]);
            if (i < ranges.length - 1)
                buffer.append(" \u2229 ");
        }
        return buffer.toString();
    }

    /**
     * Uses interval notation: square brackets for inclusive ends, parentheses for exclusive ones.
     * A null bound is written as "<-" or "->" for open below or above, e.g. an inclusive min of 1
     * with no max prints "[1, ->)".
     */
    private static void serializeValueRange(StringBuilder buffer, ValueRange<?> range) {
        if (range.isIncludeMin())
            buffer.append("[");
        else
            buffer.append("(");
        Comparable<?> min = range.getMin();
        if (min == null)
            buffer.append("<-");
        else
            buffer.append(min.toString());
        buffer.append(", ");
        Comparable<?> max = range.getMax();
        if (max == null)
            buffer.append("->");
        else
            buffer.append(max.toString());
        if (range.isIncludeMax())
            buffer.append("]");
        else
            buffer.append(")");
    }

    /**
     * Guards.uncheckedC runs the lookup, and the second lambda turns the lookup's exception into a
     * UserXSException tagged with this method's name. Callers therefore see only that exception
     * type.
     */
    static Collection<String> getSoftwareComponentSetIds(SoftwareComponentSet scs) {
        return Guards.uncheckedC(
                () -> SoftwareComponents.getSoftwareComponentIds(scs),
                namingException -> new UserXSException("getSoftwareComponentSetIds", namingException)
        );
    }
}
