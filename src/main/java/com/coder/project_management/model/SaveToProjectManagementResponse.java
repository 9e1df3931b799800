/*
 * Bulk-save result pairing the stored projects with messages about duplicate entries.
 */
package com.coder.project_management.model;

import java.util.List;

import lombok.Data;

@Data
public class SaveToProjectManagementResponse {
    private List<ProjectManagement> savedProjects;
    private List<String> duplicateMessages;
}
