// Stand-in for the UserXS client library: a set of licensed content.
package com.marketxs.userxs.directory.objects.interfaces;

public interface ContentSet extends AuthorizableEntitySet {
}
