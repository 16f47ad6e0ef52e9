/*
 * Lists eight system-wide access privileges as enum constants with no fields or behavior of their
 * own.
 */
package com.ibm.pim.organization;

public enum SystemWideAccessPrivilege {
	ADMIN_ACCESS,
	SCHEDULER_VIEW_COMPANY_JOBS,
	SCREEN_VIEW,
	SCRIPT_CREATE_MODIFY_SCRIPTS, 
	SECURITY_MODIFY_ROLES_ACCESS,
	SECURITY_MODIFY_USERS,
	SPEC_MODIFY_SPEC,
	SPEC_MODIFY_SPEC_MAP
}
