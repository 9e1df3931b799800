/*
 * JPA entity for table project_info, keyed by a string id built as prefix/year/code. The status is
 * free text; COMPLETED is the value the expense service sets.
 */
package com.coder.project_management.model;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "project_info")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProjectManagement {

    @Id
    private String projectId;
    private String projectTitle;
    private String projectDescription;
    private Double projectTargetAmount;
    private String projectCategory;
    private String projectImage;
    private String projectLocation;
    private LocalDate projectCreationDate;
    /**
     * Primitive, so it starts at 0.0 and is never null, unlike projectTargetAmount; saveExpense
     * adds each new amount to it.
     */
    private double expense;
    private String loginId;
    private String status;
}
