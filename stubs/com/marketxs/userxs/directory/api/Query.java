// Stand-in for the UserXS client library: a directory search for entries of one class, cut to an index range (an end index of 0 or less: no
// end). The stand-in server does not interpret the filter text.
package com.marketxs.userxs.directory.api;

import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntity;

public class Query<T extends DirectoryEntity> {
    private final String templateIdentifier;
    private final Class<T> candidateClass;
    private final String filter;
    private final String declaredParameters;
    private final Object[] parameterArray;
    private final int startIndex;
    private final int endIndex;

    public Query(String templateIdentifier, Class<T> candidateClass, String filter, String declaredParameters,
                 Object[] parameterArray, int startIndex, int endIndex) {
        this.templateIdentifier = templateIdentifier;
        this.candidateClass = candidateClass;
        this.filter = filter;
        this.declaredParameters = declaredParameters;
        this.parameterArray = parameterArray;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public String getTemplateIdentifier() {
        return templateIdentifier;
    }

    public String getCandidateClassName() {
        return candidateClass.getName();
    }

    public String getFilter() {
        return filter;
    }

    public String getDeclaredParameters() {
        return declaredParameters;
    }

    public Object[] getParameterArray() {
        return parameterArray;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }
}
